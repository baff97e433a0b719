// Stand-in for Forge 1.8.9: the pre-init step of loading a mod.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
