// Stand-in for the NetEase IM SDK's storage upload policy com.netease.nimlib.fusionstorage.crossplatform.defines.Policy
// (vendored SDK; no registry serves it). Written from its caller net.cache.lbs.NosAddressManager: the server's policy
// answer carries the policy as JSON (tag 3), which is cached (biz.PolicyCache) and read back with fromJson(json,
// provider); the caller then takes the upload endpoints and the upload host of that provider's upload config, falling
// back to the default upload host when either is missing. The JSON form is our own (nothing in the tree gives it; only
// our stand-ins write policies): {"upload": [{"provider": <StorageProvider code>, "endpoints": ["host:port", ...],
// "uploadHost": "host"}, ...]}.
package com.netease.nimlib.fusionstorage.crossplatform.defines;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One provider's part of the upload policy. */
public class Policy {
    private final int provider;
    private final UploadConfig uploadConfig;

    private Policy(int provider, UploadConfig uploadConfig) {
        this.provider = provider;
        this.uploadConfig = uploadConfig;
    }

    /** The policy part of that provider; null for JSON that does not parse. A policy without that provider's upload config has none (null). */
    public static Policy fromJson(String json, int provider) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray uploads = root.optJSONArray("upload");
            UploadConfig config = null;
            if (uploads != null) {
                for (int i = 0; i < uploads.length() && config == null; i++) {
                    JSONObject item = uploads.optJSONObject(i);
                    if (item != null && item.optInt("provider", -1) == provider) {
                        List<String> endpoints = new ArrayList<>();
                        JSONArray list = item.optJSONArray("endpoints");
                        if (list != null) {
                            for (int j = 0; j < list.length(); j++) {
                                String endpoint = list.optString(j, null);
                                if (endpoint != null && !endpoint.isEmpty()) {
                                    endpoints.add(endpoint);
                                }
                            }
                        }
                        config = new UploadConfig(endpoints, item.optString("uploadHost", null));
                    }
                }
            }
            return new Policy(provider, config);
        } catch (JSONException e) {
            return null;
        }
    }

    public int getProvider() {
        return provider;
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    @Override
    public String toString() {
        return "Policy{provider=" + provider + ", uploadConfig=" + uploadConfig + "}";
    }

    /** Where uploads of the provider go: the endpoints to try and the upload host. */
    public static class UploadConfig {
        private final List<String> endpoints;
        private final String uploadHost;

        public UploadConfig(List<String> endpoints, String uploadHost) {
            this.endpoints = endpoints;
            this.uploadHost = uploadHost;
        }

        public List<String> getEndpoints() {
            return endpoints;
        }

        public String getUploadHost() {
            return uploadHost;
        }

        @Override
        public String toString() {
            return "UploadConfig{endpoints=" + endpoints + ", uploadHost=" + uploadHost + "}";
        }
    }
}
