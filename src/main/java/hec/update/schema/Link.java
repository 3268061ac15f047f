/*
 * Holds one button of a build as two XML attributes, a name and a url, bound straight to the
 * fields; the accessors only read and store them.
 */
package hec.update.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

// A build's button: its name and the url it opens.
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")

public class Link {

    /**
     * Both attributes are marked required for the binding, yet the setters still accept null.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "url", required = true)
    protected String url;

    public String getName() {
        return name;
    }
    public void setName(String value) {
        this.name = value;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String value) {
        this.url = value;
    }

}
