package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ClientLoginCommand, a command to the platform app. */
public class ClientLoginCommand extends BaseCommand {
}
