/*
 * Checks three things in CEvmevexFileUtil, all inside a JUnit temporary folder: its file-to-text
 * and text-to-file round trip, its folder creation gated on the external storage state, and its
 * recursive delete.
 */
package com.zenlavex.component;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CEvmevexFileUtilTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void base64RoundTripKeepsTheBytes() throws Exception
	{
		// The i*31 pattern wraps through many byte values over 3000 bytes, so any byte lost or
		// changed in the round trip shows up.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31);
		File src = tmp.newFile("src.bin");
		Files.write(src.toPath(), data);
		String text = CEvmevexFileUtil.getFileString(src.getPath());
		File dest = new File(tmp.getRoot(), "dest.bin");
		assertTrue(CEvmevexFileUtil.createFileToPath(dest.getPath(), text));
		assertArrayEquals(data, Files.readAllBytes(dest.toPath()));
		// A missing source gives null. Writing into a directory that does not exist gives false
		// rather than creating the directory.
		assertNull(CEvmevexFileUtil.getFileString(new File(tmp.getRoot(), "none").getPath()));
		assertFalse(CEvmevexFileUtil.createFileToPath(tmp.getRoot() + "/no/dir/x.bin", text));
	}

	@Test
	public void makesFoldersOnlyWhenMountedAndDeletesATree() throws Exception
	{
		File a = new File(tmp.getRoot(), "a"), b = new File(tmp.getRoot(), "b");
		// Before the storage state is set to mounted, the call must create neither folder.
		CEvmevexFileUtil.creatFiles(RuntimeEnvironment.getApplication(), a.getPath(), b.getPath());
		assertFalse(a.exists() || b.exists());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CEvmevexFileUtil.creatFiles(RuntimeEnvironment.getApplication(), a.getPath(), b.getPath());
		assertTrue(a.isDirectory() && b.isDirectory());
		// Builds a nested tree with files at two depths, so DeleteFile must remove the contents
		// before their directories. The sibling b must survive the delete.
		File deep = new File(a, "x/y");
		assertTrue(deep.mkdirs());
		Files.write(new File(deep, "f.txt").toPath(), new byte[] {1});
		Files.write(new File(a, "g.txt").toPath(), new byte[] {2});
		CEvmevexFileUtil.DeleteFile(a);
		assertFalse(a.exists());
		assertTrue(b.exists());
	}
}
