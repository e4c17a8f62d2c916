package app.rpc;

/**
 * Wire encoding of an RPC request's parts: protobuf bytes or JSON text.
 */
public enum EncodeType {
    PROTOBUF,
    JSON
}
