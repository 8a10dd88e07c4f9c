// Stand-in for Minecraft 1.20.1's client: one client with its integrated server in one process. start() loads the
// mods; the client then shows screens, and takes ticks, clicks, wheel turns and typing the way a player gives them.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    /**
     * The server's player this client plays, while it is connected.
     */
    public ServerPlayer connection;
    private final MinecraftServer server = new MinecraftServer();
    private final EntityModelSet entityModels = new EntityModelSet();

    public static Minecraft start() {
        ModLoader.loadMods();
        instance = new Minecraft();
        return instance;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public ServerPlayer logIn(String name) {
        return server.logIn(name, this);
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public float m_91296_() {
        return 0.0F;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public void tick() {
        if (connection != null) {
            connection.syncToClient();
        }
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
    }

    public GuiGraphics render(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, mouseX, mouseY, m_91296_());
        }
        return graphics;
    }

    public boolean click(double mouseX, double mouseY) {
        return f_91080_ != null && f_91080_.m_6375_(mouseX, mouseY, 0);
    }

    public boolean scroll(double mouseX, double mouseY, double delta) {
        return f_91080_ != null && f_91080_.m_6050_(mouseX, mouseY, delta);
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            f_91080_.m_5534_(c, 0);
        }
    }

    /**
     * The client's side of the server opening a menu: its own copy of the menu, shown in the registered screen.
     */
    public AbstractContainerMenu openMenuScreen(MenuType<?> type, int containerId, Component title) {
        AbstractContainerMenu menu = type.create(containerId, f_91074_.getInventory());
        f_91074_.f_36096_ = menu;
        m_91152_(MenuScreens.create(type, menu, f_91074_.getInventory(), title));
        return menu;
    }

    public void closeMenuScreen() {
        f_91074_.f_36096_ = f_91074_.f_36095_;
        m_91152_(null);
    }
}
