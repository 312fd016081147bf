/*
 * An immutable protobuf-lite message holding three string-to-uint32 maps under field numbers 1
 * (week), 2 (month) and 3 (total), with a Builder that edits a private copy. Builder mutators call
 * copyOnWrite and then reach the instance's private mutable-map accessors, which swap a frozen
 * MapFieldLite for a mutable copy on first write. Encoding runs through getSerializedSize and
 * writeTo, which must visit the maps in the same order. Decoding, builder creation and freezing
 * all go through dynamicMethod, with the frozen DEFAULT_INSTANCE from the static block serving as
 * the prototype for parsers and builders.
 */
package com.fennenex.palcomp3.backend.protobuf.letras.artistbase;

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

public final class Hits extends GeneratedMessageLite<Hits, Hits.Builder> implements HitsOrBuilder {
    /**
     * Empty, frozen instance set once in the static block. It is returned by getDefaultInstance
     * and handed to every parseFrom overload and to each new Builder as its starting point, so it
     * must exist before any of them runs.
     */
    private static final Hits DEFAULT_INSTANCE;
    public static final int MONTH_FIELD_NUMBER = 2;
    /**
     * Created lazily under GET_PARSER with double-checked locking. The field is volatile so a
     * thread that sees it non-null also sees a fully built parser.
     */
    private static volatile Parser<Hits> PARSER = null;
    public static final int TOTAL_FIELD_NUMBER = 3;
    public static final int WEEK_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty immutable map field and is replaced by a mutable copy only when
     * something writes to it.
     */
    private MapFieldLite<String, Integer> month_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, Integer> total_ = MapFieldLite.emptyMapField();
    private MapFieldLite<String, Integer> week_ = MapFieldLite.emptyMapField();

    /**
     * Each mutator calls copyOnWrite before touching the instance, so a message already returned
     * by build() is not changed by later builder calls. Read methods skip that step and read
     * whatever instance the builder currently holds.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<Hits, Builder> implements HitsOrBuilder {
        private Builder() {
            super(Hits.DEFAULT_INSTANCE);
        }

        public Builder clearMonth() {
            // copyOnWrite must come first: getMutableMonthMap replaces the map field on the
            // current instance, and without the copy that could be a message already handed out.
            copyOnWrite();
            ((Hits) this.instance).getMutableMonthMap().clear();
            return this;
        }

        public Builder clearTotal() {
            copyOnWrite();
            ((Hits) this.instance).getMutableTotalMap().clear();
            return this;
        }

        public Builder clearWeek() {
            copyOnWrite();
            ((Hits) this.instance).getMutableWeekMap().clear();
            return this;
        }

        @Override
        public boolean containsMonth(String key) {
            // A null key fails here with NullPointerException instead of reaching the map lookup.
            Objects.requireNonNull(key);
            return ((Hits) this.instance).getMonthMap().containsKey(key);
        }

        @Override
        public boolean containsTotal(String key) {
            Objects.requireNonNull(key);
            return ((Hits) this.instance).getTotalMap().containsKey(key);
        }

        @Override
        public boolean containsWeek(String key) {
            Objects.requireNonNull(key);
            return ((Hits) this.instance).getWeekMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, Integer> getMonth() {
            return getMonthMap();
        }

        @Override
        public int getMonthCount() {
            return ((Hits) this.instance).getMonthMap().size();
        }

        @Override
        public Map<String, Integer> getMonthMap() {
            return Collections.unmodifiableMap(((Hits) this.instance).getMonthMap());
        }

        @Override
        public int getMonthOrDefault(String key, int defaultValue) {
            Objects.requireNonNull(key);
            Map<String, Integer> map = ((Hits) this.instance).getMonthMap();
            // The default is used only when the key is absent, so a stored 0 is still returned as
            // 0. For example, with {"a":5}, getMonthOrDefault("b", 7) gives 7 and
            // getMonthOrDefault("a", 7) gives 5.
            return map.containsKey(key) ? ((Integer) map.get(key)).intValue() : defaultValue;
        }

        @Override
        public int getMonthOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, Integer> map = ((Hits) this.instance).getMonthMap();
            if (map.containsKey(key)) {
                return ((Integer) map.get(key)).intValue();
            }
            // An absent key is reported by an IllegalArgumentException that carries no message.
            throw new IllegalArgumentException();
        }

        @Override
        @Deprecated
        public Map<String, Integer> getTotal() {
            return getTotalMap();
        }

        @Override
        public int getTotalCount() {
            return ((Hits) this.instance).getTotalMap().size();
        }

        @Override
        public Map<String, Integer> getTotalMap() {
            return Collections.unmodifiableMap(((Hits) this.instance).getTotalMap());
        }

        @Override
        public int getTotalOrDefault(String key, int defaultValue) {
            Objects.requireNonNull(key);
            Map<String, Integer> map = ((Hits) this.instance).getTotalMap();
            return map.containsKey(key) ? ((Integer) map.get(key)).intValue() : defaultValue;
        }

        @Override
        public int getTotalOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, Integer> map = ((Hits) this.instance).getTotalMap();
            if (map.containsKey(key)) {
                return ((Integer) map.get(key)).intValue();
            }
            throw new IllegalArgumentException();
        }

        @Override
        @Deprecated
        public Map<String, Integer> getWeek() {
            return getWeekMap();
        }

        @Override
        public int getWeekCount() {
            return ((Hits) this.instance).getWeekMap().size();
        }

        @Override
        public Map<String, Integer> getWeekMap() {
            return Collections.unmodifiableMap(((Hits) this.instance).getWeekMap());
        }

        @Override
        public int getWeekOrDefault(String key, int defaultValue) {
            Objects.requireNonNull(key);
            Map<String, Integer> map = ((Hits) this.instance).getWeekMap();
            return map.containsKey(key) ? ((Integer) map.get(key)).intValue() : defaultValue;
        }

        @Override
        public int getWeekOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, Integer> map = ((Hits) this.instance).getWeekMap();
            if (map.containsKey(key)) {
                return ((Integer) map.get(key)).intValue();
            }
            throw new IllegalArgumentException();
        }

        public Builder putAllMonth(Map<String, Integer> values) {
            // Keys already present are overwritten by the incoming values, following Map.putAll.
            copyOnWrite();
            ((Hits) this.instance).getMutableMonthMap().putAll(values);
            return this;
        }

        public Builder putAllTotal(Map<String, Integer> values) {
            copyOnWrite();
            ((Hits) this.instance).getMutableTotalMap().putAll(values);
            return this;
        }

        public Builder putAllWeek(Map<String, Integer> values) {
            copyOnWrite();
            ((Hits) this.instance).getMutableWeekMap().putAll(values);
            return this;
        }

        public Builder putMonth(String key, int value) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((Hits) this.instance).getMutableMonthMap().put(key, Integer.valueOf(value));
            return this;
        }

        public Builder putTotal(String key, int value) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((Hits) this.instance).getMutableTotalMap().put(key, Integer.valueOf(value));
            return this;
        }

        public Builder putWeek(String key, int value) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((Hits) this.instance).getMutableWeekMap().put(key, Integer.valueOf(value));
            return this;
        }

        public Builder removeMonth(String key) {
            Objects.requireNonNull(key);
            // Removing a key that is not present leaves the map unchanged, but the instance is
            // still copied on write.
            copyOnWrite();
            ((Hits) this.instance).getMutableMonthMap().remove(key);
            return this;
        }

        public Builder removeTotal(String key) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((Hits) this.instance).getMutableTotalMap().remove(key);
            return this;
        }

        public Builder removeWeek(String key) {
            Objects.requireNonNull(key);
            copyOnWrite();
            ((Hits) this.instance).getMutableWeekMap().remove(key);
            return this;
        }
    }

    public static final class MonthEntryHolder {
        /**
         * Prototype entry for field 2: the key is encoded as a protobuf string with default "" and
         * the value as uint32 with default 0. It does the sizing, writing and parsing of each
         * month entry. Under uint32 encoding, a negative Java int is sent as its unsigned 32-bit
         * form.
         */
        public static final MapEntryLite<String, Integer> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.UINT32, Integer.valueOf(0));
    }

    public static final class TotalEntryHolder {
        public static final MapEntryLite<String, Integer> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.UINT32, Integer.valueOf(0));
    }

    public static final class WeekEntryHolder {
        public static final MapEntryLite<String, Integer> defaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.UINT32, Integer.valueOf(0));
    }

    /**
     * Private, so instances come only from the static block and from NEW_MUTABLE_INSTANCE in
     * dynamicMethod.
     */
    private Hits() {
    }

    private MapFieldLite<String, Integer> internalGetMonth() {
        return this.month_;
    }

    private MapFieldLite<String, Integer> internalGetMutableMonth() {
        // A field that is still the shared empty map, or one frozen by MAKE_IMMUTABLE, is swapped
        // for a mutable copy. The field itself is reassigned, so later reads see the copy.
        if (!this.month_.isMutable()) {
            this.month_ = this.month_.mutableCopy();
        }
        return this.month_;
    }

    private Map<String, Integer> getMutableMonthMap() {
        return internalGetMutableMonth();
    }

    private MapFieldLite<String, Integer> internalGetTotal() {
        return this.total_;
    }

    private MapFieldLite<String, Integer> internalGetMutableTotal() {
        if (!this.total_.isMutable()) {
            this.total_ = this.total_.mutableCopy();
        }
        return this.total_;
    }

    private Map<String, Integer> getMutableTotalMap() {
        return internalGetMutableTotal();
    }

    private MapFieldLite<String, Integer> internalGetWeek() {
        return this.week_;
    }

    private MapFieldLite<String, Integer> internalGetMutableWeek() {
        if (!this.week_.isMutable()) {
            this.week_ = this.week_.mutableCopy();
        }
        return this.week_;
    }

    private Map<String, Integer> getMutableWeekMap() {
        return internalGetMutableWeek();
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype. Parsing ends up in
     * dynamicMethod's MERGE_FROM_STREAM branch, and malformed bytes surface as
     * InvalidProtocolBufferException.
     */
    public static Hits parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Hits parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Hits parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Hits parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Hits parseFrom(InputStream input) throws IOException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Hits parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Unlike parseFrom, this reads a varint length prefix first and consumes only that many bytes,
     * so several messages can share one stream.
     */
    public static Hits parseDelimitedFrom(InputStream input) throws IOException {
        return (Hits) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Hits parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Hits) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Hits parseFrom(CodedInputStream input) throws IOException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Hits parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Hits) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts from the frozen default instance. Its first mutation triggers
     * copyOnWrite, so the default itself is never changed.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Hits prototype) {
        // Merging the prototype into an empty builder yields the same entries as the prototype,
        // and further puts then add to or override them.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 means the size is not computed yet. The cached size is reused on later
        // calls, which holds only because a built message's maps no longer change.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (Map.Entry<String, Integer> entry : internalGetWeek().entrySet()) {
            // Each entry costs a field tag, a length varint and a nested key/value message. For
            // field 1 with ("a", 5), the nested message is 5 bytes (key tag, length and 1 byte;
            // value tag and 1 byte), giving 1 + 1 + 5 = 7 bytes.
            size += WeekEntryHolder.defaultEntry.computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : internalGetMonth().entrySet()) {
            size += MonthEntryHolder.defaultEntry.computeMessageSize(2, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : internalGetTotal().entrySet()) {
            size += TotalEntryHolder.defaultEntry.computeMessageSize(3, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public Map<String, Integer> getWeekMap() {
        // Returns a read-only view over the current map field rather than a copy.
        return Collections.unmodifiableMap(internalGetWeek());
    }

    @Override
    @Deprecated
    public Map<String, Integer> getWeek() {
        return getWeekMap();
    }

    @Override
    public int getWeekOrDefault(String key, int defaultValue) {
        Objects.requireNonNull(key);
        Map<String, Integer> map = internalGetWeek();
        // Same lookup rule as the Builder's version, but it reads the message's own field with no
        // copy-on-write involved.
        return map.containsKey(key) ? ((Integer) map.get(key)).intValue() : defaultValue;
    }

    @Override
    public int getWeekOrThrow(String key) {
        Objects.requireNonNull(key);
        // Two lookups are made because the boxed map value is unboxed only after presence is
        // confirmed.
        Map<String, Integer> map = internalGetWeek();
        if (map.containsKey(key)) {
            return ((Integer) map.get(key)).intValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public int getWeekCount() {
        return internalGetWeek().size();
    }

    @Override
    public boolean containsWeek(String key) {
        Objects.requireNonNull(key);
        return internalGetWeek().containsKey(key);
    }

    @Override
    public Map<String, Integer> getMonthMap() {
        return Collections.unmodifiableMap(internalGetMonth());
    }

    @Override
    @Deprecated
    public Map<String, Integer> getMonth() {
        return getMonthMap();
    }

    @Override
    public int getMonthOrDefault(String key, int defaultValue) {
        Objects.requireNonNull(key);
        Map<String, Integer> map = internalGetMonth();
        return map.containsKey(key) ? ((Integer) map.get(key)).intValue() : defaultValue;
    }

    @Override
    public int getMonthOrThrow(String key) {
        Objects.requireNonNull(key);
        Map<String, Integer> map = internalGetMonth();
        if (map.containsKey(key)) {
            return ((Integer) map.get(key)).intValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public int getMonthCount() {
        return internalGetMonth().size();
    }

    @Override
    public boolean containsMonth(String key) {
        Objects.requireNonNull(key);
        return internalGetMonth().containsKey(key);
    }

    @Override
    public Map<String, Integer> getTotalMap() {
        return Collections.unmodifiableMap(internalGetTotal());
    }

    @Override
    @Deprecated
    public Map<String, Integer> getTotal() {
        return getTotalMap();
    }

    @Override
    public int getTotalOrDefault(String key, int defaultValue) {
        Objects.requireNonNull(key);
        Map<String, Integer> map = internalGetTotal();
        return map.containsKey(key) ? ((Integer) map.get(key)).intValue() : defaultValue;
    }

    @Override
    public int getTotalOrThrow(String key) {
        Objects.requireNonNull(key);
        Map<String, Integer> map = internalGetTotal();
        if (map.containsKey(key)) {
            return ((Integer) map.get(key)).intValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public int getTotalCount() {
        return internalGetTotal().size();
    }

    @Override
    public boolean containsTotal(String key) {
        Objects.requireNonNull(key);
        return internalGetTotal().containsKey(key);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (Map.Entry<String, Integer> entry : internalGetWeek().entrySet()) {
            WeekEntryHolder.defaultEntry.serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : internalGetMonth().entrySet()) {
            MonthEntryHolder.defaultEntry.serializeTo(output, 2, entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, Integer> entry : internalGetTotal().entrySet()) {
            TotalEntryHolder.defaultEntry.serializeTo(output, 3, entry.getKey(), entry.getValue());
        }
    }

    /**
     * This shared instance is frozen and empty, so it can be handed out without copying.
     */
    public static Hits getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Hits> parser() {
        // Goes through GET_PARSER, so it returns the single lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Hits();
            case IS_INITIALIZED:
                // This branch returns non-null for every instance, because the message declares no
                // required fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezes all three maps. Any later write through the internalGetMutable methods
                // or the stream branch first makes a mutable copy.
                this.week_.makeImmutable();
                this.month_.makeImmutable();
                this.total_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // arg0 is the visitor and arg1 the message being merged in. Each map field is
                // replaced by whatever visitMap returns for this map and the other's map.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Hits other = (Hits) arg1;
                this.week_ = visitor.visitMap(this.week_, other.internalGetWeek());
                this.month_ = visitor.visitMap(this.month_, other.internalGetMonth());
                this.total_ = visitor.visitMap(this.total_, other.internalGetTotal());
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 (end of input) or until skipField reports an end-group
                // tag. Unknown fields are skipped rather than rejected.
                while (!done) {
                    try {
                        int tag = ((CodedInputStream) arg0).readTag();
                        if (tag != 0) {
                            // Tags 10, 18 and 26 are the length-delimited map entries of fields 1, 2 and 3.
                            if (tag == 10) {
                                // The map must be mutable before parseInto adds the decoded entry.
                                // A repeated key later in the stream replaces the earlier value.
                                if (!this.week_.isMutable()) {
                                    this.week_ = this.week_.mutableCopy();
                                }
                                WeekEntryHolder.defaultEntry.parseInto(this.week_, (CodedInputStream) arg0, extensionRegistry);
                            } else if (tag == 18) {
                                if (!this.month_.isMutable()) {
                                    this.month_ = this.month_.mutableCopy();
                                }
                                MonthEntryHolder.defaultEntry.parseInto(this.month_, (CodedInputStream) arg0, extensionRegistry);
                            } else if (tag == 26) {
                                if (!this.total_.isMutable()) {
                                    this.total_ = this.total_.mutableCopy();
                                }
                                TotalEntryHolder.defaultEntry.parseInto(this.total_, (CodedInputStream) arg0, extensionRegistry);
                            } else if (!((CodedInputStream) arg0).skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse failures are
                        // wrapped in RuntimeException. The partly filled message is attached
                        // through setUnfinishedMessage.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O errors are turned into InvalidProtocolBufferException with the
                        // same message before wrapping, so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaks out of the switch so the shared return below supplies DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (Hits.class) {
                        if (PARSER == null) {
                            // The second null check inside the lock stops two threads from each
                            // creating a parser.
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method kind not handled above is rejected rather than silently returning the
                // default.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // The default instance is built and frozen during class loading, before the Builder
        // constructor or any parseFrom can use it.
        Hits defaultInstance = new Hits();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }
}
