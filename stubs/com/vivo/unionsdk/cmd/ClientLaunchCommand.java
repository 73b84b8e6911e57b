package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ClientLaunchCommand, a command to the platform app. */
public class ClientLaunchCommand extends BaseCommand {
}
