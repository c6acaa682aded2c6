package ixtazo.extensibility;

import java.util.HashMap;
import java.util.Map;

/**
 * Test plug-in storage: a Configurations kept in a HashMap under each parameter's unique name.
 */
public class MapConfigurations extends Configurations
{
    /**
     * Keyed by getUniqueName, e.g. "Mail.Port". The map is public so text can be stored directly,
     * bypassing put.
     */
    public final Map<String, String> values = new HashMap<>();

    @Override
    protected String realGet(ConfigurationParameter parameter)
    {
        // Returns null when nothing is stored; the defaults are then applied by the caller in
        // Configurations.
        return values.get(parameter.getUniqueName());
    }

    @Override
    protected void realPut(ConfigurationParameter parameter, String value)
    {
        values.put(parameter.getUniqueName(), value);
    }
}
