/* Stand-in for the receipt framework's JDOM helper, on the real JDOM2. */
package kd.ebg.receipt.common.framework.receipt.util;

import java.util.List;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class JDomExtUtils {

	public static Element addChild(Element parent, String name, String text) {
		return JDomUtils.addChild(parent, name, text);
	}

	public static Element getUnNullChildElement(Element parent, String name) {
		return JDomUtils.getUnNullChildElement(parent, name);
	}

	public static List<Element> getChildrenElement(Element parent, String name) {
		return parent.getChildren(name);
	}
}
