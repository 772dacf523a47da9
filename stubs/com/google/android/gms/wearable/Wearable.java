// Stand-in for Play services' Wearable entry point: the data layer's APIs, each answered by this
// program's stand-in node (WearableHost).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Set;

public final class Wearable {

    public static final Api<Object> API = new Api<>("Wearable.API");

    private static final Apis APIS = new Apis();
    public static final DataApi DataApi = APIS;
    public static final MessageApi MessageApi = APIS;
    public static final CapabilityApi CapabilityApi = APIS;
    public static final NodeApi NodeApi = APIS;

    private Wearable() {
    }

    /** Play services' status code for a message to a node that is not connected. */
    private static final int TARGET_NODE_NOT_CONNECTED = 4000;

    private static final class Apis implements DataApi, MessageApi, CapabilityApi, NodeApi {

        private static WearableHost host(GoogleApiClient client) {
            return WearableHost.get(client.getContext());
        }

        @Override
        public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
            final DataItem item = host(client).putDataItem(request.getPath(), request.getDataMap());
            return new PendingResult<DataItemResult>(new DataItemResult() {
                @Override
                public DataItem getDataItem() {
                    return item;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        @Override
        public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, final Asset asset) {
            return new PendingResult<GetFdForAssetResult>(new GetFdForAssetResult() {
                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(asset.getData());
                }

                @Override
                public void release() {
                    // the asset's bytes are held in memory: no descriptor to close
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
            final int requestId = host(client).sendMessage(nodeId, path, data);
            return new PendingResult<SendMessageResult>(new SendMessageResult() {
                @Override
                public int getRequestId() {
                    return requestId;
                }

                @Override
                public Status getStatus() {
                    return requestId == UNKNOWN_REQUEST_ID ? new Status(TARGET_NODE_NOT_CONNECTED) : Status.RESULT_SUCCESS;
                }
            });
        }

        @Override
        public PendingResult<GetCapabilityResult> getCapability(GoogleApiClient client, final String capability, int nodeFilter) {
            final Set<Node> nodes = host(client).getCapableNodes(capability);
            return new PendingResult<GetCapabilityResult>(new GetCapabilityResult() {
                @Override
                public CapabilityInfo getCapability() {
                    return new CapabilityInfo() {
                        @Override
                        public String getName() {
                            return capability;
                        }

                        @Override
                        public Set<Node> getNodes() {
                            return nodes;
                        }
                    };
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }

        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final List<Node> nodes = host(client).getConnectedNodes();
            return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return nodes;
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    }
}
