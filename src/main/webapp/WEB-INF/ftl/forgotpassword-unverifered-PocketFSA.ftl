<html><body>
<h2>PocketFSA password</h2>
<p>Hello ${to!},</p>
<p>You asked for your PocketFSA login details. Your e-mail address is not verified yet: verify it here first:
<a href="${domain!}/emailVerification/${subScriptionKey!}">${domain!}/emailVerification/${subScriptionKey!}</a></p>
<p>Username: ${username!}<br>Password: ${password!}</p>
<p>Thanks,<br>The PocketFSA Team</p>
</body></html>
