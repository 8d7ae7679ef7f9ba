// Stand-ins for the PDF library internals (not served under these names) that the renamed copies in
// this package call: only the types and members those files name; nothing runs them.
package unnamed;

import java.io.IOException;
import java.util.HashMap;

interface ByteSource {
    int get(long position) throws IOException;
    int get(long position, byte[] bytes, int offset, int length) throws IOException;
    long length();
    void close() throws IOException;
}

final class ByteSourceView implements ByteSource {
    ByteSourceView(ByteSource source) {}
    public int get(long position) { return 0; }
    public int get(long position, byte[] bytes, int offset, int length) { return 0; }
    public long length() { return 0L; }
    public void close() {}
}

final class ByteSourceFactory {
    ByteSource createSource(byte[] bytes) { return null; }
    ByteSource createSource(String path) throws IOException { return null; }
    ByteSourceFactory setMotorolaByteOrder(boolean motorola) { return this; }
    ByteSourceFactory setIndexingEnabled(boolean indexing) { return this; }
}

class BaseObject {
    boolean isDictionary() { return false; }
    boolean isArray() { return false; }
}

final class NameObject extends BaseObject {
    static NameObject TREE_ROOT, NUMBER_TREE, VALUE_MAP, KIDS, ELEMENT, TYPE, ATTRIBUTES;
}

class DictionaryObject extends BaseObject {
    DictionaryObject(NameObject type) {}
    void put(NameObject key, BaseObject value) {}
    BaseObject get(NameObject key) { return null; }
    DictionaryObject getDictionary(NameObject key) { return null; }
    boolean contains(NameObject key) { return false; }
}

final class ArrayObject extends BaseObject {
    int size() { return 0; }
    BaseObject get(int index) { return null; }
    DictionaryObject getDictionary(int index) { return null; }
    void add(BaseObject value) {}
    void set(int index, BaseObject value) {}
}

final class ObjectReference extends BaseObject {}

abstract class ObjectWriter {
    abstract ObjectReference newReference();
    abstract Written add(BaseObject object) throws IOException;
    abstract void write(DictionaryObject object, ObjectReference reference) throws IOException;
    interface Written { ObjectReference getReference(); }
}

abstract class ElementNode extends DictionaryObject {
    ElementNode() { super(null); }
    abstract ObjectReference getReference();
}

final class NumberTree {
    static DictionaryObject build(HashMap<Integer, ObjectReference> items, ObjectWriter writer) { return null; }
}

interface PropertySource { BaseObject getProperty(NameObject name); }

final class PdfName {
    static PdfName Ac, Bc, Cc, D7, F6, Gb, H8, I8, J8, K8, Lb, Mb, N2, Nb, O2, Ob, P1, P2, R, R5, S0, T, T3, Y7, Z7,
            Z8, c5, d5, e5, fa, g7, ga, h7, hc, ic, jc, kc, m7, oc, s4, t8, v0, x2, y2;
}

final class PdfDictionary {
    void remove(PdfName key) {}
    void put(PdfName key, Object value) {}
    int size() { return 0; }
}

abstract class DrawableMark {
    float offset;
    abstract void draw(ContentCanvas canvas, float x1, float y1, float x2, float y2, float y);
}

interface ContentCanvas {
    void saveState();
    void restoreState();
    void setScale(float scale);
    void setFont(TextFont font);
    void moveTo(float x, float y);
    void lineTo(float x, float y);
    void stroke();
}

interface TextFont {}

interface DrawCanvas {}

abstract class EntryHandler {
    abstract void handle(HandlerEntry entry, HandlerState state);
    String decode(HandlerEntry entry) { return null; }
}

interface HandlerEntry {}

interface HandlerState {}

interface KeyedHandlerState extends HandlerState { int getKey(); }

final class IntMap {
    IntMap(int capacity) {}
    void put(int key, int value) {}
    int get(int key) { return 0; }
}

final class CharUtils {
    static boolean isSurrogatePair(String text, int index) { return false; }
    static int toCodePoint(String text, int index) { return 0; }
}

abstract class StateHolderBase {
    abstract StateName getState();
    abstract void setState(StateName state);
}

final class StateName { static StateName DEFAULT; }

interface RecordKey {}

interface RecordValue {}
