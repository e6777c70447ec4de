// Stand-in for the app's hosted Parse backend: its cloud code. No invitation code ships with it,
// and it never creates or activates a Subscription.

// Attaches the calling user to the salesperson whose InvitationCode has this code.
Parse.Cloud.define('checkInvitationCode', async (request) => {
  const code = request.params.code;
  const invitation = typeof code === 'string' && code !== ''
    ? await new Parse.Query('InvitationCode').equalTo('code', code).first({ useMasterKey: true })
    : undefined;
  if (!invitation) {
    throw new Parse.Error(Parse.Error.SCRIPT_FAILED, 'Invalid invitation code');
  }
  request.user.set('salesperson', invitation);
  await request.user.save(null, { useMasterKey: true });
  return true;
}, { requireUser: true });
