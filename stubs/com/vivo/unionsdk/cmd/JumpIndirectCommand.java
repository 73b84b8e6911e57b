package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's JumpIndirectCommand, a command to the platform app. */
public class JumpIndirectCommand extends BaseCommand {
}
