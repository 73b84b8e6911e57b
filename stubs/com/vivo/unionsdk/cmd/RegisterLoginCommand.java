package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's RegisterLoginCommand, a command to the platform app. */
public class RegisterLoginCommand extends BaseCommand {
}
