/*
 * Round-trip tests for HecUpdateUtil: sample() builds a two-product feed, generateProductsXml
 * writes it into a temporary folder, and parseProductsXml reads it back from a path or from a URL
 * served by a local HTTP server. describe() flattens a Products tree into indented lines, so a
 * read-back feed is compared with SAMPLE as one string. Other tests validate the written file
 * against the bundled hec-update.xsd, check that a feed breaking the schema is not written, and
 * check that missing or unreadable input gives empty Products.
 */
package hec.update.util;

import static hec.update.Feeds.build;
import static hec.update.Feeds.channel;
import static hec.update.Feeds.link;
import static hec.update.Feeds.product;
import static hec.update.Feeds.version;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import hec.update.schema.Build;
import hec.update.schema.Channel;
import hec.update.schema.Link;
import hec.update.schema.Product;
import hec.update.schema.Products;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HecUpdateUtilTest {

    // The sample feed as it reads back: runs of spaces in a message become one space.
    private static final String SAMPLE = String.join("\n",
        "Editor",
        " stable https://example.com/stable https://example.com/stable/feedback",
        "  2.1.3 null Fixes only",
        "  2.1 2026-01-10 <b>New</b> tools ]]> and <i>more</i>",
        "   Download https://example.com/download?os=linux&arch=x64",
        "   Notes https://example.com/notes",
        "Viewer",
        " beta https://example.com/beta https://example.com/beta/feedback",
        "  1.0-beta.2 2026-02-01 Try it",
        "");

    /**
     * JUnit supplies this temporary folder, so each test writes feed.xml afresh.
     */
    @TempDir
    Path folder;

    private static Products sample() {
        // Runs of spaces, a line break, markup and "]]>" in the message exercise the CDATA output
        // and whitespace handling; SAMPLE shows it read back with single spaces.
        Build major = build(version(2, 1, null, null), "<b>New</b>   tools ]]> and\n  <i>more</i>");
        major.setReleaseDate(LocalDate.of(2026, 1, 10));
        major.addButton(link("Download", "https://example.com/download?os=linux&arch=x64"));
        major.addButton(link("Notes", "https://example.com/notes"));
        Channel stable = channel("stable");
        stable.addBuild(major);
        // Added after 2.1 but listed first in SAMPLE, because the channel keeps newest first; its
        // release date stays null and prints as "null".
        stable.addBuild(build(version(2, 1, 3, null), "Fixes only"));
        Build beta = build(version(1, 0, null, 2), "Try it");
        // Uses the text setter, while the other dated build takes a LocalDate.
        beta.setReleaseDate("2026-02-01");
        Channel betaChannel = channel("beta");
        betaChannel.addBuild(beta);

        Products products = new Products();
        products.addProduct(product("Editor"));
        products.getProduct("Editor").addChannel(stable);
        products.addProduct(product("Viewer"));
        products.getProduct("Viewer").addChannel(betaChannel);
        return products;
    }

    /**
     * Products start at column 0, channels are indented one space, builds two and buttons three; a
     * null release date appends as "null".
     */
    private static String describe(Products products) {
        StringBuilder text = new StringBuilder();
        for (Product product : products.getProduct()) {
            text.append(product.getName()).append('\n');
            for (Channel channel : product.getChannelList()) {
                text.append(' ').append(channel.getId()).append(' ').append(channel.getUrl()).append(' ')
                    .append(channel.getFeedback()).append('\n');
                for (Build build : channel.getBuildList()) {
                    text.append("  ").append(build.getVersion().getSemanticVersion()).append(' ')
                        .append(build.getReleaseDate()).append(' ').append(build.getMessage()).append('\n');
                    for (Link link : build.getButtonList()) {
                        text.append("   ").append(link.getName()).append(' ').append(link.getUrl()).append('\n');
                    }
                }
            }
        }
        return text.toString();
    }

    private Path writeSample() {
        Path feed = folder.resolve("feed.xml");
        assertTrue(HecUpdateUtil.generateProductsXml(sample(), feed.toString()));
        return feed;
    }

    @Test
    void writesValidFeed() throws Exception {
        Path feed = writeSample();
        String xml = Files.readString(feed);
        // The "]]>" in the message is split over two CDATA sections, the first ending after "]]"
        // and the second starting with ">", and the spaces are already collapsed in the written
        // file.
        assertTrue(xml.contains("<![CDATA[<b>New</b> tools ]]]]><![CDATA[> and <i>more</i>]]>"), xml);
        assertTrue(xml.contains("releaseDate=\"2026-01-10\""), xml);
        // validate throws on any mismatch with the schema, failing the test.
        SchemaFactory.newDefaultInstance().newSchema(HecUpdateUtil.class.getResource("/hec-update.xsd"))
            .newValidator().validate(new StreamSource(feed.toFile()));
    }

    @Test
    void refusesFeedThatBreaksSchema() {
        Products products = sample();
        // One product without channels is enough to make the write return false.
        products.addProduct(product("Empty"));
        assertFalse(HecUpdateUtil.generateProductsXml(products, folder.resolve("empty.xml").toString()));

        products = sample();
        // A channel with a null id is likewise refused.
        products.getProduct("Viewer").getChannelById("beta").setId(null);
        assertFalse(HecUpdateUtil.generateProductsXml(products, folder.resolve("noid.xml").toString()));
    }

    @Test
    void readsFeedFromPath() {
        assertEquals(SAMPLE, describe(HecUpdateUtil.parseProductsXml(writeSample().toString())));
    }

    @Test
    void readsEmptyProductsFromMissingOrForeignFile() throws Exception {
        Path missing = folder.resolve("missing.xml");
        // A missing file reads as empty Products, and the call leaves a file at that path.
        assertTrue(HecUpdateUtil.parseProductsXml(missing.toString()).getProduct().isEmpty());
        assertTrue(Files.exists(missing));

        // Well-formed XML with another root element, and text that is not XML, both read as empty
        // Products.
        Path foreign = Files.writeString(folder.resolve("foreign.xml"), "<channel id=\"stable\"/>");
        assertTrue(HecUpdateUtil.parseProductsXml(foreign.toString()).getProduct().isEmpty());
        Path text = Files.writeString(folder.resolve("text.xml"), "not a feed");
        assertTrue(HecUpdateUtil.parseProductsXml(text.toString()).getProduct().isEmpty());
    }

    @Test
    void readsFeedFromUrl() throws Exception {
        byte[] xml = Files.readAllBytes(writeSample());
        // Port 0 lets the system pick a free port, read back below through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feed.xml", exchange -> {
            exchange.sendResponseHeaders(200, xml.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(xml);
            }
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            assertEquals(SAMPLE, describe(HecUpdateUtil.parseProductsXml(new URL(base + "/feed.xml"))));
            // Only /feed.xml has a context, so this path gets a 404 and the parse gives empty
            // Products.
            assertTrue(HecUpdateUtil.parseProductsXml(new URL(base + "/missing.xml")).getProduct().isEmpty());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

}
