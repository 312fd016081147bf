/*
 * Holds a message with a string-to-string clusters map (field 1) and an unsigned 64-bit TTL (field
 * 2), built on the protobuf lite runtime. A built message does not change; the Builder edits its
 * own copy through copyOnWrite and the private mutators on Result. The runtime calls dynamicMethod
 * for lifecycle steps: creating builders and instances, merging, parsing a stream tag by tag,
 * freezing the map and handing out the shared parser. Every static parse method starts from the
 * immutable DEFAULT_INSTANCE. writeTo and getSerializedSize walk the fields in the same order and
 * both skip a TTL of zero.
 */
package com.fennenex.palcomp3.backend.protobuf.user;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class Result extends GeneratedMessageLite<Result, Result.Builder> implements ResultOrBuilder {
    public static final int CLUSTERS_FIELD_NUMBER = 1;
    /**
     * Shared empty, immutable message that newBuilder, the parse methods and getDefaultInstance
     * all start from.
     */
    private static final Result DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod; volatile so the double-checked lock there publishes a fully
     * built parser to other threads.
     */
    private static volatile Parser<Result> PARSER;
    public static final int TTL_FIELD_NUMBER = 2;
    private int bitField0_;
    /**
     * Starts as the shared empty map field, which is immutable, so every path that writes to it
     * makes a mutable copy first.
     */
    private MapFieldLite<String, String> clusters_ = MapFieldLite.emptyMapField();
    /**
     * Zero means unset: writeTo does not emit it and VISIT treats it as absent.
     */
    private long tTL_;

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Result, Builder> implements ResultOrBuilder {
        public Builder clearClusters() {
            // copyOnWrite runs before each change so a message already returned by build() is not
            // altered.
            copyOnWrite();
            ((Result) this.instance).getMutableClustersMap().clear();
            return this;
        }

        public Builder clearTTL() {
            copyOnWrite();
            ((Result) this.instance).clearTTL();
            return this;
        }

        @Override
        public boolean containsClusters(String key) {
            Objects.requireNonNull(key);
            return ((Result) this.instance).getClustersMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, String> getClusters() {
            return getClustersMap();
        }

        @Override
        public int getClustersCount() {
            return ((Result) this.instance).getClustersMap().size();
        }

        @Override
        public Map<String, String> getClustersMap() {
            // Read-only view; changes must go through the put, remove and clear methods so
            // copyOnWrite runs.
            return Collections.unmodifiableMap(((Result) this.instance).getClustersMap());
        }

        @Override
        public String getClustersOrDefault(String key, String defaultValue) {
            Objects.requireNonNull(key);
            Map<String, String> map = ((Result) this.instance).getClustersMap();
            if (map.containsKey(key)) {
                return (String) map.get(key);
            }
            return defaultValue;
        }

        @Override
        public String getClustersOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, String> map = ((Result) this.instance).getClustersMap();
            if (map.containsKey(key)) {
                return (String) map.get(key);
            }
            // Throws with no message when the key is absent.
            throw new IllegalArgumentException();
        }

        @Override
        public long getTTL() {
            return ((Result) this.instance).getTTL();
        }

        public Builder putAllClusters(Map<String, String> values) {
            copyOnWrite();
            ((Result) this.instance).getMutableClustersMap().putAll(values);
            return this;
        }

        public Builder putClusters(String key, String value) {
            // Nulls are rejected before copyOnWrite, so a failed call leaves the builder
            // untouched.
            Objects.requireNonNull(key);
            Objects.requireNonNull(value);
            copyOnWrite();
            ((Result) this.instance).getMutableClustersMap().put(key, value);
            return this;
        }

        public Builder removeClusters(String key) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((Result) this.instance).getMutableClustersMap().remove(key);
            return this;
        }

        public Builder setTTL(long value) {
            copyOnWrite();
            ((Result) this.instance).setTTL(value);
            return this;
        }

        private Builder() {
            // The base Builder takes its working instance from the default instance.
            super(Result.DEFAULT_INSTANCE);
        }
    }

    public static final class ClustersEntryHolder {
        /**
         * Template entry whose key and value default to empty strings; it parses, sizes and
         * serializes every clusters entry as a nested message under field 1.
         */
        public static final MapEntryLite<String, String> defaultClusterEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
    }

    static {
        Result clusters = new Result();
        DEFAULT_INSTANCE = clusters;
        // Freezing the default instance makes its map immutable, so the shared empty message
        // cannot be modified.
        clusters.makeImmutable();
    }

    private Result() {
    }

    private void clearTTL() {
        // Zero is also the value writeTo omits, so clearing makes the TTL absent on the wire.
        this.tTL_ = 0;
    }

    public static Result getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private Map<String, String> getMutableClustersMap() {
        return internalGetMutableClusters();
    }

    private MapFieldLite<String, String> internalGetClusters() {
        return this.clusters_;
    }

    private MapFieldLite<String, String> internalGetMutableClusters() {
        // Copying only when immutable means the first write after build or parse pays for one copy
        // and later writes reuse it.
        if (!this.clusters_.isMutable()) {
            this.clusters_ = this.clusters_.mutableCopy();
        }
        return this.clusters_;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Result parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a length prefix first, then exactly that many bytes as one message.
        return (Result) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Result> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setTTL(long value) {
        this.tTL_ = value;
    }

    @Override
    public boolean containsClusters(String key) {
        Objects.requireNonNull(key);
        return internalGetClusters().containsKey(key);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                Result other = (Result) arg1;
                // The visitor decides how the maps combine; a merge adds the entries of other over
                // this map's.
                this.clusters_ = visitor.visitMap(this.clusters_, other.internalGetClusters());
                long thisTtl = this.tTL_;
                // A zero TTL counts as unset, so in a merge a nonzero TTL from other replaces this
                // one and a zero keeps it. Example: this 60 and other 0 keeps 60; this 60 and
                // other 120 gives 120.
                boolean thisTtlSet = thisTtl != 0;
                long otherTtl = other.tTL_;
                this.tTL_ = visitor.visitLong(thisTtlSet, thisTtl, otherTtl != 0, otherTtl);
                // Presence bits are combined only for a merge, not for other visitors.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // tag 10: clusters map entry, tag 16: tTL
                        int tag = input.readTag();
                        // readTag returns 0 at end of input, which ends the loop normally.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // parseInto adds entries in place, so a frozen map must be copied
                            // first.
                            if (!this.clusters_.isMutable()) {
                                this.clusters_ = this.clusters_.mutableCopy();
                            }
                            ClustersEntryHolder.defaultClusterEntry.parseInto(this.clusters_, input, extensionRegistry);
                        } else if (tag == 16) {
                            // A repeated TTL tag overwrites the earlier value, so the last one
                            // wins.
                            this.tTL_ = input.readUInt64();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in an unchecked exception with this partly
                        // filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                this.clusters_.makeImmutable();
                return null;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking so only one parser is created even when threads race
                // here.
                if (PARSER == null) {
                    synchronized (Result.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case NEW_MUTABLE_INSTANCE:
                return new Result();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    @Deprecated
    public Map<String, String> getClusters() {
        return getClustersMap();
    }

    @Override
    public int getClustersCount() {
        return internalGetClusters().size();
    }

    @Override
    public Map<String, String> getClustersMap() {
        return Collections.unmodifiableMap(internalGetClusters());
    }

    @Override
    public String getClustersOrDefault(String key, String defaultValue) {
        Objects.requireNonNull(key);
        MapFieldLite<String, String> map = internalGetClusters();
        if (map.containsKey(key)) {
            return (String) map.get(key);
        }
        return defaultValue;
    }

    @Override
    public String getClustersOrThrow(String key) {
        Objects.requireNonNull(key);
        MapFieldLite<String, String> map = internalGetClusters();
        if (map.containsKey(key)) {
            return (String) map.get(key);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // -1 marks the size as not yet computed; after the first call the stored total is
        // returned.
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (Map.Entry<String, String> entry : internalGetClusters().entrySet()) {
            // Each entry adds its tag, its length prefix and the nested key and value fields.
            total += ClustersEntryHolder.defaultClusterEntry.computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        long ttl = this.tTL_;
        if (ttl != 0) {
            // Example: a TTL of 300 needs 1 tag byte plus 2 varint bytes, 3 in all.
            total += CodedOutputStream.computeUInt64Size(2, ttl);
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    @Override
    public long getTTL() {
        return this.tTL_;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Entries are written before the TTL, in the same order getSerializedSize counted them.
        for (Map.Entry<String, String> entry : internalGetClusters().entrySet()) {
            ClustersEntryHolder.defaultClusterEntry.serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
        long ttl = this.tTL_;
        if (ttl != 0) {
            output.writeUInt64(2, ttl);
        }
    }

    public static Builder newBuilder(Result prototype) {
        // Copies the fields of prototype into a fresh builder started from the default instance.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Result parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Result parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Result parseFrom(InputStream input) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Result parseFrom(CodedInputStream input) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Result parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Result) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
