// Stand-in for FML's @Mod: marks the mod class that the host loads.
package cpw.mods.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String modid();
    String name();
    String version();
    String acceptableRemoteVersions();

    @Retention(RetentionPolicy.RUNTIME)
    @interface EventHandler {
    }
}
