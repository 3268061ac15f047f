/*
 * Checks that a channel keeps its builds newest first whatever order they are added in, and that
 * its lookups work over that order.
 */
package hec.update.schema;

import static hec.update.Feeds.build;
import static hec.update.Feeds.version;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LatestBuildTest {

    @Test
    void keepsNewestBuildFirst() {
        Channel channel = new Channel();
        List<Version> versions = List.of(version(2, 1, null, null), version(2, 1, 3, null), version(1, 10, 0, null),
            version(2, 1, null, 2), version(2, 1, 3, 1), version(2, 1, 10, null), version(2, 1, null, 1),
            version(10, 0, null, null), version(2, 0, 9, null));
        versions.forEach(v -> channel.addBuild(build(v, v.getSemanticVersion())));

        // Numbers compare as numbers, so 10.0 beats 2.1.10 and 2.1.10 beats 2.1.3; a beta ranks
        // above the same version without one, a higher beta number first; 2.1 without a patch sits
        // below 2.1.3 but above 2.0.9.
        assertEquals(List.of("10.0", "2.1.10", "2.1.3-beta.1", "2.1.3", "2.1-beta.2", "2.1-beta.1", "2.1", "2.0.9",
            "1.10.0"), channel.getBuildList().stream().map(Build::getMessage).collect(Collectors.toList()));
        assertEquals("10.0", channel.getLatestBuild().getFullVersion());
        // Semantic versions match ignoring case; the full version leaves the beta number out.
        assertEquals("2.1.3", channel.getBuildBySemanticVersion("2.1.3-BETA.1").getFullVersion());
        // The message shows that the beta build matched, not plain 2.1.3.
        assertEquals("2.1.3-beta.1", channel.getBuildBySemanticVersion("2.1.3-BETA.1").getMessage());
        assertNull(channel.getBuildBySemanticVersion("3.0"));
        // An empty channel throws instead of returning null.
        assertThrows(IndexOutOfBoundsException.class, () -> new Channel().getLatestBuild());
    }

}
