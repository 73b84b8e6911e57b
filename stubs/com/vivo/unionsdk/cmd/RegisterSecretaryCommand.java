package com.vivo.unionsdk.cmd;

/** Stand-in for vivo's RegisterSecretaryCommand, a command to the platform app. */
public class RegisterSecretaryCommand extends BaseCommand {
}
