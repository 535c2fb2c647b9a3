// Stand-in for Fabric API's client entrypoint (Fabric is not served here).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
