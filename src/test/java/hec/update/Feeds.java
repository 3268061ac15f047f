/*
 * Test helpers that create feed objects through their setters and return them unattached; each
 * test then joins them with addProduct, addChannel, addBuild and addButton.
 */
package hec.update;

import hec.update.schema.Build;
import hec.update.schema.Channel;
import hec.update.schema.Link;
import hec.update.schema.Product;
import hec.update.schema.Version;

// Builds the parts of a feed for the tests.
public class Feeds {

    /**
     * patch and betaNumber may be null, so version(2, 1, null, null) reads as 2.1 and version(2,
     * 1, 3, 1) as 2.1.3-beta.1.
     */
    public static Version version(int major, int minor, Integer patch, Integer betaNumber) {
        Version version = new Version();
        version.setMajor(major);
        version.setMinor(minor);
        version.setPatch(patch);
        version.setBetaNumber(betaNumber);
        return version;
    }
    /**
     * Only version and message are set; the release date and buttons stay as a new Build has them.
     */
    public static Build build(Version version, String message) {
        Build build = new Build();
        build.setVersion(version);
        build.setMessage(message);
        return build;
    }
    public static Link link(String name, String url) {
        Link link = new Link();
        link.setName(name);
        link.setUrl(url);
        return link;
    }
    public static Channel channel(String id) {
        Channel channel = new Channel();
        channel.setId(id);
        channel.setUrl("https://example.com/" + id);
        channel.setFeedback("https://example.com/" + id + "/feedback");
        return channel;
    }
    public static Product product(String name) {
        Product product = new Product();
        product.setName(name);
        return product;
    }

}
