/*
 * Loads Labeling.properties from Labeling's package on the classpath and checks that each Labeling
 * getter returns the value stored under its key. The two boolean getters are compared as text. It
 * also pins two shipped values and checks that the shipped configuration does not count as white
 * labeling.
 */
package ixtazo.runtimecommon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class LabelingTest
{
    @Test
    void gettersReadLabelingProperties() throws Exception
    {
        Properties p = new Properties();
        // The resource name is relative to Labeling's package. If the file is missing the stream
        // is null, and p.load then throws.
        try (InputStream in = Labeling.class.getResourceAsStream("Labeling.properties"))
        {
            p.load(in);
        }
        // The whole list is compared at once, so a failure shows which position differs. Because
        // the booleans go through String.valueOf, the properties must hold exactly "true" or
        // "false".
        assertEquals(List.of(p.getProperty("CompanyName"), p.getProperty("PlatformName"), p.getProperty("HelpBaseURL"), p.getProperty("CompanyBaseURL"),
                p.getProperty("SubmitFeedbackPromptMessage"), p.getProperty("SubmitFeedbackResponseMessage"), p.getProperty("SubmitFeedbackWSURL"),
                p.getProperty("CompanyTabColour"), p.getProperty("DevOpsToolsImagesPath"), p.getProperty("DevOpsGeneralErrorInformation"),
                p.getProperty("SupportEmailAddress"), p.getProperty("IxtaZoInternalFeatures"), p.getProperty("AllowSilentNotifications")),
                List.of(Labeling.getCompanyName(), Labeling.getPlatformName(), Labeling.getHelpBaseURL(), Labeling.getCompanyBaseURL(),
                        Labeling.getSubmitFeedbackPromptMessage(), Labeling.getSubmitFeedbackResponseMessage(), Labeling.getSubmitFeedbackWSURL(),
                        Labeling.getCompanyTabColour(), Labeling.getDevOpsToolsImagesPath(), Labeling.getDevOpsGeneralErrorInformation(),
                        Labeling.getSupportEmailAddress(), String.valueOf(Labeling.isIxtaZoInternalFeatures()), String.valueOf(Labeling.isAllowSilentNotifications())));
        // Pins the shipped company name and feedback service address; changing Labeling.properties
        // breaks these two lines.
        assertEquals("ExampleCorp", Labeling.getCompanyName());
        assertEquals("http://issues.vendor.example/issues/Issues.asmx", Labeling.getSubmitFeedbackWSURL());
        // The shipped values are the defaults, so this is not white labeling.
        assertFalse(Labeling.isWhiteLabeling());
    }
}
