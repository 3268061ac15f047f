package hec.update.util;

import hec.update.schema.Products;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.helpers.DefaultValidationEventHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.validation.SchemaFactory;

import org.glassfish.jaxb.core.marshaller.CharacterEscapeHandler;
import org.glassfish.jaxb.core.marshaller.MinimumEscapeHandler;
import org.xml.sax.SAXException;

public class HecUpdateUtil {
    private static final Logger logger = Logger.getLogger(HecUpdateUtil.class.getName());

    public static boolean generateProductsXml(Products products, String destination) {
        try {
            File destinationFile = new File(destination);
            URL schemaUrl = Products.class.getResource("/hec-update.xsd");
            
            // Create JAXBContext
            JAXBContext context = JAXBContext.newInstance(Products.class);
            
            // Create Marshaller
            Marshaller marshaller = context.createMarshaller();
            
            // Pretty-print the output
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            
            // Write CDATA sections as they are and escape all other characters
            marshaller.setProperty("org.glassfish.jaxb.characterEscapeHandler", 
                (CharacterEscapeHandler) (chars, start, length, isAttributeValue, writer) -> {
                    // Attribute values are always escaped. Element text is written raw only when
                    // it has exactly the CDATA shape that CDataAdapter produces; otherwise its
                    // markers would come out as "&lt;![CDATA[".
                    if (!isAttributeValue && isCDataSection(new String(chars, start, length))) {
                        writer.write(chars, start, length);
                    } else {
                        MinimumEscapeHandler.theInstance.escape(chars, start, length, isAttributeValue, writer);
                    }
                });
            
            // Load the schema
            SchemaFactory sf = SchemaFactory.newDefaultInstance();
            // The schema is read from the classpath. Output is validated against it while it is
            // written.
            javax.xml.validation.Schema schema = sf.newSchema(schemaUrl);
            
            // Set the schema
            marshaller.setSchema(schema);
            
            // Configure validation event handler
            marshaller.setEventHandler(new DefaultValidationEventHandler());
            
            // Marshal the Products object to XML file
            marshaller.marshal(products, destinationFile);
            
            // The default handler stops at the first validation error, which then surfaces as a
            // JAXBException. The method returns false.
            return true;
        } catch (JAXBException | SAXException e) {
            logger.log(Level.SEVERE, "Schema not matched");
            return false;
        }
    }

    /**
     * Accepts text that opens and closes with CDATA markers, where every inner "]]>" is directly
     * followed by a new opening marker. For "<![CDATA[a]]]]><![CDATA[>b]]>" the body's only "]]>"
     * is followed by "<![CDATA[", so it passes.
     */
    private static boolean isCDataSection(String text) {
        String open = "<![CDATA[";
        String close = "]]>";
        // The two markers together take 12 characters. Shorter text cannot hold both.
        if (text.length() < open.length() + close.length()) return false;
        if (!text.startsWith(open) || !text.endsWith(close)) return false;
        String body = text.substring(open.length(), text.length() - close.length());
        int index = body.indexOf(close);
        while (index >= 0) {
            if (!body.startsWith(open, index + close.length())) return false;
            index = body.indexOf(close, index + close.length());
        }
        return true;
    }

    public static Products parseProductsXml(String pathToXml) {
        try {
            // A missing file is created empty. Unmarshalling it then fails, so the caller receives
            // an empty Products and the file stays on disk.
            if (!Files.exists(Paths.get(pathToXml))) Files.createFile(Paths.get(pathToXml));

            // Create JAXBContext and Unmarshaller
            JAXBContext context = JAXBContext.newInstance(Products.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            
            // Configure validation event handler to print any errors
            unmarshaller.setEventHandler(new DefaultValidationEventHandler());
            
            // Unmarshal the XML file
            Object unmarshalObject = unmarshaller.unmarshal(new File(pathToXml));

            // Never returns null. Any other root object, or any caught failure, yields a new empty
            // Products.
            if (unmarshalObject instanceof Products) return (Products) unmarshalObject; 
        } catch (JAXBException e) {
            logger.log(Level.WARNING, "Unable to parse: " + pathToXml);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Unable to parse: " + pathToXml);
        }

        // Return empty object if issues occur
        return new Products();
    }
    public static Products parseProductsXml(URL xmlLink) {

        try {
            // Create JAXBContext and Unmarshaller
            JAXBContext context = JAXBContext.newInstance(Products.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            
            // Unmarshal the XML file via URL
            Object unmarshalObject = unmarshaller.unmarshal(xmlLink);

            if (unmarshalObject instanceof Products) return (Products) unmarshalObject; 
        } catch (JAXBException e) {
            logger.log(Level.WARNING, "Unable to parse: " + xmlLink.toString());
        }

        // Return empty object if issues occur
        return new Products();
    }
}
