// Stand-in for Forge's LazyOptional: a capability value resolved on first use, until invalidated.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T value;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return valid && supplier != null;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        if (isPresent()) {
            consumer.accept(resolve());
        }
    }

    public T orElse(T other) {
        return isPresent() ? resolve() : other;
    }

    public void invalidate() {
        valid = false;
    }

    /**
     * Forge throws when the supplier gives null, while this stub returns that null and calls the
     * supplier again next time.
     */
    private T resolve() {
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
