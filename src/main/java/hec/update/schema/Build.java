/*
 * A JAXB-mapped build entry holding a version, a CDATA message, a release-date attribute and a
 * list of links that the methods call buttons. Every button lookup, add and remove goes through
 * getButtonList, which creates the list on first use. The nested BuildComparator orders builds by
 * major, minor, patch and then beta number.
 */
package hec.update.schema;

import hec.update.adapter.CDataAdapter;
import hec.update.adapter.LocalDateAdapter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "version",
    "message",
    "link"
})

public class Build {

    protected Version version;
    protected List<Link> link;

    // Routed through CDataAdapter, so runs of whitespace in the message are collapsed to one space
    // when written.
    @XmlJavaTypeAdapter(CDataAdapter.class)
    protected String message;
    @XmlAttribute(name = "releaseDate")
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    protected LocalDate releaseDate;
    
    public Version getVersion() {
        return version;
    }
    public void setVersion(Version version) {
        this.version = version;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String value) {
        this.message = value;
    }
    public List<Link> getButtonList() {
        // Creates the list on first call and returns the field itself, so changes made through the
        // returned list land in the marshalled output.
        link = link != null ? link : new ArrayList<>();
        return link;
    }
    public LocalDate getReleaseDate() {
        return releaseDate;
    }
    public void setReleaseDate(LocalDate date) {
        this.releaseDate = date;
    }
    // Null or empty input leaves the date unchanged. Only the "yyyy-MM-dd" pattern is accepted;
    // any other shape also keeps the current value.
    public void setReleaseDate(String date) {
        if (date == null || date.isEmpty()) return;
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        try {
            this.releaseDate = LocalDate.parse(date, formatter);
        } catch (DateTimeParseException e) {
            // An unparsable date leaves the current value unchanged
            return;
        }
    }
    // Requires version to be set. Major 2, minor 5 and a null patch give "2.5"; patch 1 gives
    // "2.5.1". The beta number is never included.
    public String getFullVersion() {
        String fullVersion = this.version.getMajor() + "." + this.version.getMinor();
        fullVersion = this.version.getPatch() != null ? fullVersion + "." + this.version.getPatch() : fullVersion;
        return fullVersion;
    }
    // Substring match that ignores case. With several matches, the first in list order wins.
    // Returns null when none match.
    public Link getButtonByName(String name) {
        List<Link> linkList = getButtonList();
        return linkList.stream()
            .filter(b -> b.getName().toLowerCase().contains(name.toLowerCase()))
            .findFirst()
            .orElse(null);
    }
    // Duplicates are checked by exact, case-sensitive name, unlike getButtonByName's
    // case-insensitive substring match. An existing "Download" blocks another "Download" but not
    // "download". Returns false without adding.
    public boolean addButton(Link link) {
        List<Link> linkList = getButtonList();
        if (linkList.stream().anyMatch(b -> b.getName().equals(link.getName()))) return false;
        linkList.add(link);
        return true;
    }
    // Removes only the first link whose name equals buttonName exactly, case-sensitive, and
    // returns false when none matches.
    public boolean removeButton(String buttonName) {
        List<Link> linkList = getButtonList();
        Link link = linkList.stream()
            .filter(b -> b.getName().equals(buttonName))
            .findFirst()
            .orElse(null);
        if (link == null) return false;
        linkList.remove(link);
        return true;
    }

    // Sorts in ascending order. Each level decides only if the earlier levels tie.
    public static class BuildComparator implements Comparator<Build> {

        @Override
        public int compare(Build o1, Build o2) {
            Version o1Version = o1.getVersion();
            Version o2Version = o2.getVersion();

            int o1Major = o1Version.getMajor(); 
            int o2Major = o2Version.getMajor();
            if (o1Major < o2Major) return -1;
            if (o1Major > o2Major) return 1;

            int o1Minor = o1Version.getMinor();
            int o2Minor = o2Version.getMinor();
            if (o1Minor < o2Minor) return -1;
            if (o1Minor > o2Minor) return 1;

            Integer o1Patch = o1Version.getPatch();
            Integer o2Patch = o2Version.getPatch();
            // Equal patches fall through. The null checks below fire only when exactly one patch
            // is missing. For example, 1.2 against 1.2.0 returns -1.
            if (o1Patch != null && o2Patch != null) {
                if (o1Patch < o2Patch) return -1;
                if (o1Patch > o2Patch) return 1;
            }
            // A build with a patch number is greater than one without
            if (o1Patch == null && o2Patch != null) return -1;
            if (o1Patch != null && o2Patch == null) return  1;

            // If not returned yet, check betas
            Integer o1Beta = o1Version.getBetaNumber();
            Integer o2Beta = o2Version.getBetaNumber();
            // Betas are reached only when major, minor and patch all tie. For example, 1.2.3 with
            // beta 1 against 1.2.3 with no beta returns 1, by the rule below.
            if (o1Beta != null && o2Beta != null) {
                if (o1Beta < o2Beta) return -1;
                if (o1Beta > o2Beta) return 1;
            }
            // A build with a beta number is greater than one without
            if (o1Beta == null && o2Beta != null) return -1;
            if (o1Beta != null && o2Beta == null) return 1;

            // If away this far, means both objects have equal versions
            return 0;
        }
        
    }

}
