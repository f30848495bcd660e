// Stand-in for Bukkit's PersistentDataType: the types of value kept in a PersistentDataContainer.
package org.bukkit.persistence;

public final class PersistentDataType<Z> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Integer> INTEGER = new PersistentDataType<>(Integer.class);
    public static final PersistentDataType<Float> FLOAT = new PersistentDataType<>(Float.class);
    public static final PersistentDataType<Double> DOUBLE = new PersistentDataType<>(Double.class);

    private final Class<Z> complexType;

    private PersistentDataType(Class<Z> complexType) {
        this.complexType = complexType;
    }

    /**
     * Only the complex class is kept, whereas Bukkit's types also have a primitive class.
     */
    public Class<Z> getComplexType() {
        return complexType;
    }
}
