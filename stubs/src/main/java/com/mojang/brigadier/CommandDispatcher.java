// Stand-in for the command library's dispatcher: literal commands, run by their typed name.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.put(command.literal, command); }

    public int execute(String input, S source) {
        // Brigadier strips no leading slash and throws CommandSyntaxException, not
        // IllegalArgumentException, for unknown input.
        LiteralArgumentBuilder<S> command = commands.get(input.startsWith("/") ? input.substring(1) : input);
        if (command == null || command.command == null || !command.requirement.test(source)) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return command.command.run(new CommandContext<>(source));
    }
}
