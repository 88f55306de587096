// Stand-in for the command library's context.
package com.mojang.brigadier.context;

public record CommandContext<S>(S getSource) {}
