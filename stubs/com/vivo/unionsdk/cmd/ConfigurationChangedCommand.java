package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's ConfigurationChangedCommand, a command to the platform app. */
public class ConfigurationChangedCommand extends BaseCommand {
}
