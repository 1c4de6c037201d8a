/*
 * Exposes three Tailwind icons as constants, each loaded once during class initialization from an
 * SVG resource through the platform icon manager.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class TailwindcssIcons {

    public static final @NotNull Icon Tailwind_16 = load("icons/tailwind_16.svg", 2064509280, 0);

    public static final @NotNull Icon TailwindClass = load("icons/tailwindClass.svg", -1579310358, 0);

    public static final @NotNull Icon TailwindDirective = load("icons/tailwindDirective.svg", -1470748083, 0);

    /**
     * Resolves the path through this class's class loader, so each SVG must sit on that classpath;
     * the cache key and flags pass through unchanged.
     */
    private static @NotNull Icon load(@NotNull String path, int cacheKey, int flags) {
        return IconManager.getInstance().loadRasterizedIcon(
                path,
                TailwindcssIcons.class.getClassLoader(),
                cacheKey,
                flags
        );
    }

}
