// Stand-in for Brigadier's ArgumentBuilder; the builders are the nodes of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Predicate;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private final String name;
    private final ArgumentType<?> type;
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return (T) this;
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return (T) this;
    }

    public T executes(Command<S> command) {
        this.command = command;
        return (T) this;
    }

    /** The command that the rest of the line reaches through the children the source may use, or null. */
    public Command<S> find(Scanner reader, S source, Map<String, Object> values) throws CommandSyntaxException {
        if (!reader.hasNext()) {
            return command;
        }
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (!child.requirement.test(source)) {
                continue;
            }
            // A typed child parses at once, and its error ends the search; Brigadier tries each
            // child and keeps the best parse.
            if (child.type != null) {
                values.put(child.name, child.type.parse(reader));
            } else if (reader.hasNext(Pattern.quote(child.name))) {
                reader.next();
            } else {
                continue;
            }
            // The first matching child wins, with no backtracking.
            return child.find(reader, source, values);
        }
        return null;
    }
}
