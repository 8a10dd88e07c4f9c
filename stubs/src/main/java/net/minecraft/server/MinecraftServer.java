// Stand-in for Minecraft 1.20.1's integrated server: one level; logs players in and out, respawns them and moves them between dimensions.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel();
    private final Map<String, CompoundTag> savedPlayers = new HashMap<>();

    public ServerLevel overworld() {
        return level;
    }

    public ServerPlayer logIn(String name, Minecraft client) {
        ServerPlayer player = new ServerPlayer(level, name);
        if (savedPlayers.containsKey(name)) {
            player.load(savedPlayers.get(name));
        }
        client.f_91074_ = new LocalPlayer();
        connect(player, client);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logOut(ServerPlayer player) {
        player.closeContainer();
        savedPlayers.put(player.name, player.save());
        player.invalidateCaps();
        player.connection.connection = null;
        player.connection = null;
    }

    public ServerPlayer respawn(ServerPlayer old) {
        old.invalidateCaps();
        ServerPlayer player = new ServerPlayer(level, old.name);
        connect(player, old.connection);
        old.connection = null;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    public void changeDimension(ServerPlayer player) {
        // Only posts the event; the player stays in the one level, unlike Minecraft's
        // ServerPlayer.changeDimension, which moves it first.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    private static void connect(ServerPlayer player, Minecraft client) {
        player.connection = client;
        client.connection = player;
        player.syncToClient();
    }
}
