package hec.update.schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;

import java.util.Objects;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")

public class Version {

    @XmlAttribute(name = "major", required = true)
    protected int major;
    @XmlAttribute(name = "minor", required = true)
    protected int minor;
    @XmlAttribute(name = "patch")
    protected Integer patch;
    @XmlAttribute(name = "betaNumber")
    protected Integer betaNumber;

    public int getMajor() {
        return major;
    }
    public void setMajor(int value) {
        this.major = value;
    }
    public int getMinor() {
        return minor;
    }
    public void setMinor(int value) {
        this.minor = value;
    }
    // Null when the version has no patch number.
    public Integer getPatch() {
        return patch;
    }
    public void setPatch(Integer value) {
        this.patch = value;
    }
    // Null when the version is not a beta.
    public Integer getBetaNumber() {
        return betaNumber;
    }
    public void setBetaNumber(Integer value) {
        this.betaNumber = value;
    }
    // Gives "2.1", "2.1.3" with patch 3, and "2.1.3-beta.1" with beta number 1.
    public String getSemanticVersion() {
        String semanticVersion = major + "." + minor;
        semanticVersion = patch != null ? semanticVersion + "." + patch : semanticVersion;
        semanticVersion = betaNumber != null ? semanticVersion + "-beta." + betaNumber : semanticVersion;
        return semanticVersion;
    }

    // Equal when all four numbers are equal, so a channel treats them as the same build.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Version)) return false;
        Version other = (Version) o;
        return major == other.major && minor == other.minor
            && Objects.equals(patch, other.patch) && Objects.equals(betaNumber, other.betaNumber);
    }
    @Override
    public int hashCode() {
        return Objects.hash(major, minor, patch, betaNumber);
    }

}
