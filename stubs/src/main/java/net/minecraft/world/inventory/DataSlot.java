// Stand-in for Minecraft 1.20.1's DataSlot: an int that a menu keeps in step with the client's copy.
package net.minecraft.world.inventory;

/**
 * Unlike Minecraft's DataSlot, this stub keeps no last-sent value for detecting changes.
 */
public abstract class DataSlot {
    public static DataSlot m_39401_() {
        return new DataSlot() {
            private int value;

            @Override
            public int m_6501_() {
                return value;
            }

            @Override
            public void m_6422_(int newValue) {
                value = newValue;
            }
        };
    }

    public static DataSlot m_39406_(int[] array, int index) {
        return new DataSlot() {
            @Override
            public int m_6501_() {
                return array[index];
            }

            @Override
            public void m_6422_(int newValue) {
                array[index] = newValue;
            }
        };
    }

    public abstract int m_6501_();

    public abstract void m_6422_(int value);
}
