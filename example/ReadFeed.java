// Example: reads an update feed from a file path or a URL (http or file), prints the latest build
// of each channel, and writes the feed to a second path when one is given.

import hec.update.schema.Build;
import hec.update.schema.Channel;
import hec.update.schema.Link;
import hec.update.schema.Product;
import hec.update.schema.Products;
import hec.update.util.HecUpdateUtil;

import java.net.URL;

public class ReadFeed {

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: ReadFeed <feed path or url> [copy path]");
            System.exit(2);
        }
        Products products = args[0].matches("(?i)(https?|file):.*")
            ? HecUpdateUtil.parseProductsXml(new URL(args[0]))
            : HecUpdateUtil.parseProductsXml(args[0]);
        for (Product product : products.getProduct()) {
            for (Channel channel : product.getChannelList()) {
                Build latest = channel.getLatestBuild();
                System.out.println(product.getName() + " / " + channel.getId() + ": "
                    + latest.getVersion().getSemanticVersion() + ", released " + latest.getReleaseDate());
                System.out.println("    " + latest.getMessage());
                for (Link link : latest.getButtonList()) {
                    System.out.println("    [" + link.getName() + "] " + link.getUrl());
                }
            }
        }
        if (args.length > 1) {
            boolean written = HecUpdateUtil.generateProductsXml(products, args[1]);
            System.out.println(written ? "Written to " + args[1] : "Not written: the feed does not match the schema");
        }
    }

}
