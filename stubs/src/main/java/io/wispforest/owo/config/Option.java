package io.wispforest.owo.config;

/**
 * Stand-in for owo-lib's config option: a current value; setting it saves the config file.
 */
public final class Option<T> {
    private final ConfigWrapper<?> wrapper;
    final Class<?> type;
    T value;

    Option(ConfigWrapper<?> wrapper, Class<?> type, T value) {
        this.wrapper = wrapper;
        this.type = type;
        this.value = value;
    }

    public T value() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        wrapper.save();
    }

    /**
     * An option's key: the model field's name.
     */
    public record Key(String name) {
    }
}
