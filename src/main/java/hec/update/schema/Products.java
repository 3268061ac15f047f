/*
 * The root "products" element holding a list of products. Products are looked up, added and
 * removed by name, ignoring case.
 */
package hec.update.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "product"
})
@XmlRootElement(name = "products")
public class Products {
    @XmlElement(required = true)
    protected List<Product> product;

    // Creates the list on first call and returns the field itself, so edits made through it are
    // kept.
    public List<Product> getProduct() {
        product = product != null ? product : new ArrayList<>();
        return product;
    }
    // This overload returns the first product whose whole name matches ignoring case, or null when
    // none matches.
    public Product getProduct(String productName) {
        List<Product> productList = getProduct();
        return productList.stream()
            .filter(p -> p.getName().equalsIgnoreCase(productName))
            .findFirst()
            .orElse(null);
    }
    public boolean addProduct(Product product) {
        List<Product> productList = getProduct();
        // A name already present in any case, such as "Tool" when "tool" exists, returns false and
        // nothing is added.
        if (productList.stream().anyMatch(p -> p.getName().equalsIgnoreCase(product.getName()))) return false;
        productList.add(product);
        return true;
    }
    public boolean removeProduct(String productName) {
        List<Product> productList = getProduct();
        // Uses the lookup above, so removal follows the same case-insensitive rule and drops only
        // the first match.
        Product product = getProduct(productName);
        if (product == null) return false;
        productList.remove(product);
        return true;
    }

}
