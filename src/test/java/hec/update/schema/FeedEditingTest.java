/*
 * Tests the editing methods of the feed model: adding, finding and removing products, channels,
 * builds and buttons, and setting a release date from text. Each add or remove returns false for a
 * duplicate or a missing entry, and each lookup returns the stored instance or null, which the
 * tests check with assertSame and assertNull.
 */
package hec.update.schema;

import static hec.update.Feeds.build;
import static hec.update.Feeds.channel;
import static hec.update.Feeds.link;
import static hec.update.Feeds.product;
import static hec.update.Feeds.version;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class FeedEditingTest {

    @Test
    void addsFindsAndRemovesProductsChannelsAndBuilds() {
        Products products = new Products();
        Product editor = product("Editor");
        // Product names compare ignoring case, so "EDITOR" counts as a duplicate and "editor"
        // finds the stored product.
        assertTrue(products.addProduct(editor));
        assertFalse(products.addProduct(product("EDITOR")));
        assertSame(editor, products.getProduct("editor"));
        assertNull(products.getProduct("Viewer"));

        Channel stable = channel("Stable");
        assertTrue(editor.addChannel(stable));
        // Channel ids ignore case the same way.
        assertFalse(editor.addChannel(channel("stable")));
        assertSame(stable, editor.getChannelById("STABLE"));
        assertNull(editor.getChannelById("beta"));

        assertTrue(stable.addBuild(build(version(2, 1, 3, null), "first")));
        // A separately built equal version is a duplicate; another beta number is not.
        assertFalse(stable.addBuild(build(version(2, 1, 3, null), "again")));
        assertTrue(stable.addBuild(build(version(2, 1, 3, 1), "beta")));
        assertEquals(2, stable.getBuildList().size());

        // Removal goes by Version equality, so a fresh equal object removes the beta build, and a
        // second call finds nothing left.
        assertTrue(stable.removeBuild(version(2, 1, 3, 1)));
        assertFalse(stable.removeBuild(version(2, 1, 3, 1)));
        assertEquals("first", stable.getLatestBuild().getMessage());
        // Channel and product removal ignore case, unlike button removal below.
        assertTrue(editor.removeChannel("STABLE"));
        assertFalse(editor.removeChannel("Stable"));
        assertTrue(products.removeProduct("editor"));
        assertFalse(products.removeProduct("Editor"));
        assertTrue(products.getProduct().isEmpty());
    }

    @Test
    void addsFindsAndRemovesButtons() {
        Build build = new Build();
        Link download = link("Download", "https://example.com/download");
        assertTrue(build.addButton(download));
        // The same exact name is refused even with a different url, while "download" differs in
        // case and is accepted.
        assertFalse(build.addButton(link("Download", "https://example.com/other")));
        assertTrue(build.addButton(link("download", "https://example.com/lower")));

        // Lookups ignore case and match a part of the name, first in list order.
        assertSame(download, build.getButtonByName("DOWNLOAD"));
        // "Load" matches as part of "Download".
        assertSame(download, build.getButtonByName("Load"));
        assertNull(build.getButtonByName("Notes"));

        // Removal needs the exact name.
        assertFalse(build.removeButton("DOWNLOAD"));
        assertTrue(build.removeButton("Download"));
        // With "Download" removed, the lowercase button is now the first match.
        assertEquals("https://example.com/lower", build.getButtonByName("Download").getUrl());
    }

    @Test
    void setsReleaseDateFromText() {
        Build build = new Build();
        build.setReleaseDate("2026-03-05");
        assertEquals(LocalDate.of(2026, 3, 5), build.getReleaseDate());
        // Empty text, a date without leading zeros and non-date text each leave the date unchanged
        // without throwing.
        build.setReleaseDate("");
        build.setReleaseDate("2026-3-5");
        build.setReleaseDate("2.1");
        assertEquals(LocalDate.of(2026, 3, 5), build.getReleaseDate());
    }

}
