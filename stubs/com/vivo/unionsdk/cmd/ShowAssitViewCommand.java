package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ShowAssitViewCommand, a command to the platform app. */
public class ShowAssitViewCommand extends BaseCommand {
}
