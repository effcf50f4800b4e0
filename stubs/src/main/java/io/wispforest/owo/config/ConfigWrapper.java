package io.wispforest.owo.config;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.wispforest.owo.config.annotation.Config;

/**
 * Stand-in for owo-lib's config wrapper: the model class's public fields are the options, with
 * their initial values as defaults. The file is config/NAME.json5 in the working directory, NAME
 * from the model's Config annotation.
 */
public class ConfigWrapper<C> {
    private final Path file;
    private final Gson gson;
    private final Map<String, Option<Object>> options = new LinkedHashMap<>();

    protected ConfigWrapper(Class<C> modelClass) {
        this(modelClass, builder -> {
        });
    }

    protected ConfigWrapper(Class<C> modelClass, BuilderConsumer consumer) {
        this.file = Path.of("config", modelClass.getAnnotation(Config.class).name() + ".json5");
        GsonBuilder builder = new GsonBuilder().setPrettyPrinting();
        consumer.accept(builder);
        this.gson = builder.create();
        try {
            C defaults = modelClass.getConstructor().newInstance();
            for (Field field : modelClass.getFields()) {
                options.put(field.getName(), new Option<>(this, field.getType(), field.get(defaults)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Config model " + modelClass.getName() + " cannot be read", e);
        }
    }

    /**
     * Reads the file leniently, so JSON5 comments and unquoted keys pass; a missing file is written
     * with the defaults.
     */
    public void load() {
        if (!Files.exists(file)) {
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            options.forEach((name, option) -> {
                if (json.has(name)) {
                    option.value = gson.fromJson(json.get(name), option.type);
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException("Config " + file + " cannot be read", e);
        }
    }

    void save() {
        Map<String, Object> values = new LinkedHashMap<>();
        options.forEach((name, option) -> values.put(name, option.value));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(values));
        } catch (IOException e) {
            throw new IllegalStateException("Config " + file + " cannot be written", e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Option<T> optionForKey(Option.Key key) {
        return (Option<T>) (Option<?>) options.get(key.name());
    }

    /**
     * Adjusts the Gson builder that reads and writes the file.
     */
    public interface BuilderConsumer {
        void accept(GsonBuilder builder);
    }
}
