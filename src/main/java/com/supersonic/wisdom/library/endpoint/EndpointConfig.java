package com.supersonic.wisdom.library.endpoint;

import com.supersonic.wisdom.library.data.framework.network.http.NetworkConfig;
import com.supersonic.wisdom.library.domain.serializers.EventListSerializer;
import com.supersonic.wisdom.library.domain.serializers.EventSerializer;

/**
 * Holds where and how event batches are sent: the collector URL, the list serializer and the
 * network settings.
 */
public class EndpointConfig {
    public final String url;
    public EventListSerializer serializer;
    public NetworkConfig networkConfig;

    public EndpointConfig(final NetworkConfig networkConfig, final String apiToken,
                          final EventSerializer serializer, final EventListSerializer listSerializer) {
        this.networkConfig = networkConfig;
        this.serializer = listSerializer;
        // The system property wisdom.collector.url, when set, is the URL. Otherwise a null or empty
        // token selects the shared collector host, and any other token becomes the leftmost label
        // of the host name.
        final String collectorUrl = System.getProperty("wisdom.collector.url");
        if (collectorUrl != null)
            url = collectorUrl;
        else if (apiToken == null || apiToken.isEmpty())
            url = "https://collector.telemetry.example/events";
        else url = "https://" + apiToken + ".collector.telemetry.example/events";
    }
}
