/*
 * A JAXB-mapped product with a required name attribute and a list of channels. Lookup, add and
 * remove all match channel ids ignoring case. The list is created on first use by getChannelList.
 */
package hec.update.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "channel"
})
@XmlRootElement(name = "channel")
public class Product {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlElement(required = true)
    protected List<Channel> channel;

    // Returns the field itself, so callers' changes go into the marshalled output.
    public List<Channel> getChannelList() {
        channel = channel != null ? channel : new ArrayList<>();
        return channel;
    }

    public String getName() {
        return name;
    }
    public void setName(String value) {
        this.name = value;
    }
    // Matches the whole id ignoring case, not a substring, and returns null when none matches.
    public Channel getChannelById(String channelId) {
        List<Channel> channelList = getChannelList();
        return channelList.stream()
            .filter(c -> c.getId().equalsIgnoreCase(channelId))
            .findFirst()
            .orElse(null);
    }
    public boolean addChannel(Channel channel) {
        List<Channel> channelList = getChannelList();
        // Rejects a channel whose id equals an existing one ignoring case. For example, "Beta" is
        // refused when "beta" exists, and false is returned.
        if (channelList.stream().anyMatch(c -> c.getId().equalsIgnoreCase(channel.getId()))) return false;
        channelList.add(channel);
        return true;
    }
    public boolean removeChannel(String channelId) {
        List<Channel> channelList = getChannelList();
        // Uses the same case-insensitive id rule as lookup and removes the first matching channel.
        Channel channel = getChannelById(channelId);
        if (channel == null) return false;
        channelList.remove(channel);
        return true;
    }

}
