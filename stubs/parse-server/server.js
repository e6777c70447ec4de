// Stand-in for the app's hosted Parse backend: the real parse-server from npm, on a local
// PostgreSQL, served over HTTPS at https://localhost:1337/parse. Started by start.sh, which makes
// the database, the certificate and the folders under REPO/target/parse-server first.
const fs = require('fs');
const path = require('path');
const https = require('https');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

const repo = path.resolve(__dirname, '..', '..');
const state = path.join(repo, 'target', 'parse-server');
const mails = path.join(state, 'mails');
const port = 1337;
const serverURL = `https://localhost:${port}/parse`;
// @parse/fs-files-adapter writes under ./files and parse-server logs under ./logs, both relative
// to the working directory: keep them under target/parse-server.
fs.mkdirSync(state, { recursive: true });
process.chdir(state);

// No mail leaves the machine: each one is written to target/parse-server/mails/ as a text file.
const emailAdapter = {
  sendMail({ to, subject, text }) {
    fs.mkdirSync(mails, { recursive: true });
    const name = `${Date.now()}-${String(to).replace(/[^A-Za-z0-9@._-]/g, '_')}.txt`;
    fs.writeFileSync(path.join(mails, name), `To: ${to}\nSubject: ${subject}\n\n${text}\n`);
    return Promise.resolve();
  },
};

async function main() {
  const api = new ParseServer({
    appId: 'pelrinor-admin',
    masterKey: 'test-master-key',
    masterKeyIps: ['127.0.0.1', '::1'],
    appName: 'Restaurant admin (stand-in)',
    databaseURI: 'postgres://postgres@127.0.0.1:5433/parse',
    serverURL,
    publicServerURL: serverURL,
    cloud: path.join(__dirname, 'cloud', 'main.js'),
    filesAdapter: new FSFilesAdapter(),
    fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
    emailAdapter,
    allowClientClassCreation: true,
    // New users are publicly readable, so a client without a session can find one by e-mail.
    enforcePrivateUsers: false,
    // The future defaults, which also keeps the log free of deprecation warnings.
    encodeParseObjectInCloudFunction: true,
    enableInsecureAuthAdapters: false,
    logLevel: 'warn',
  });
  // parse-server always merges its default (email hidden from everyone but the master key) into
  // protectedFields, so an option cannot undo it. The app checks that an e-mail is free with a
  // client query on _User by "email", so _User's email is made queryable here.
  api.config.protectedFields._User['*'] = [];
  await api.start();

  const app = express();
  app.use('/parse', api.app);
  app.use('/pages', express.static(path.join(__dirname, 'public')));
  const tls = {
    key: fs.readFileSync(path.join(state, 'tls', 'key.pem')),
    cert: fs.readFileSync(path.join(state, 'tls', 'cert.pem')),
  };
  https.createServer(tls, app).listen(port, () => console.log(`parse-server stand-in on ${serverURL}`));
}

main().catch((error) => {
  console.error(error);
  process.exit(1);
});
