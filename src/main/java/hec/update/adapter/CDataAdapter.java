/*
 * Wraps element text in a CDATA section on write, first collapsing whitespace runs to one space
 * and splitting any "]]>"; reading returns text unchanged.
 */
package hec.update.adapter;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public class CDataAdapter extends XmlAdapter<String, String> {

    @Override
	public String marshal(String text) {
        text = text.replaceAll("\\s{2,}", " ");
        text = text.replace("]]>", "]]]]><![CDATA[>");
        return "<![CDATA[" + text + "]]>";
	}

    @Override
	public String unmarshal(String text) {
        return text;
	}

}
