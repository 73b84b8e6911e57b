package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ShowSecretaryCommand, a command to the platform app. */
public class ShowSecretaryCommand extends BaseCommand {
}
