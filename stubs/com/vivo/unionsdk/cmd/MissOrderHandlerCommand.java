package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's MissOrderHandlerCommand, a command to the platform app. */
public class MissOrderHandlerCommand extends BaseCommand {
}
