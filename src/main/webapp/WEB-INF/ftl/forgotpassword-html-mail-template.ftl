<html><body>
<h2>Fieldomobify password</h2>
<p>Hello ${to!},</p>
<p>You asked for your Fieldomobify login details.</p>
<p>Username: ${username!}<br>Password: ${password!}</p>
<p>Sign in at <a href="${domain!}">${domain!}</a></p>
<p>Thanks,<br>The Fieldomobify Team</p>
</body></html>
