/*
 * A JAXB-mapped release channel with required id, url and feedback attributes and a list of
 * builds. getBuildList sorts the list in place, newest first, on every call. The lookup, add and
 * remove methods, and getLatestBuild, all see the list in that order. A build added at the end
 * stays out of order until the next getBuildList call.
 */
package hec.update.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "build"
})

public class Channel {

    @XmlElement(required = true)
    protected List<Build> build;
    @XmlAttribute(name = "id", required = true)
    protected String id;
    @XmlAttribute(name = "url", required = true)
    protected String url;
    @XmlAttribute(name = "feedback", required = true)
    protected String feedback;

    // Creates the list on first call, then sorts the field itself with the reversed comparator.
    // The highest version ends up at index 0.
    public List<Build> getBuildList() {
        build = build != null ? build : new ArrayList<>();
        // Sort with newest on top
        build.sort(new Build.BuildComparator().reversed());
        return build;
    }
    public String getId() {
        return id;
    }
    public void setId(String value) {
        this.id = value;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String value) {
        this.url = value;
    }
    public String getFeedback() {
        return feedback;
    }
    public void setFeedback(String value) {
        this.feedback = value;
    }
    // Relies on the sort in getBuildList. An empty list makes get(0) throw
    // IndexOutOfBoundsException.
    public Build getLatestBuild() {
        return getBuildList().get(0);
    }
    // Compares the semantic version strings ignoring case and returns the first match, or null
    // when none matches.
    public Build getBuildBySemanticVersion(String semanticVersion) {
        List<Build> buildList = getBuildList();
        return buildList.stream()
            .filter(b -> b.getVersion().getSemanticVersion().equalsIgnoreCase(semanticVersion))
            .findFirst()
            .orElse(null);
    }
    public boolean addBuild(Build build) {
        List<Build> buildList = getBuildList();
        // Whether two builds count as duplicates depends on Version.equals. A duplicate returns
        // false and nothing is added.
        if (buildList.stream().anyMatch(b -> b.getVersion().equals(build.getVersion()))) return false;
        buildList.add(build);
        return true;
    }
    // Removes only the first build whose version equals the given one, and returns false when none
    // matches.
    public boolean removeBuild(Version version) {
        List<Build> buildList = getBuildList();
        Build build = buildList.stream()
            .filter(b -> b.getVersion().equals(version))
            .findFirst()
            .orElse(null);
        if (build == null) return false;
        buildList.remove(build);
        return true;
    }
}
