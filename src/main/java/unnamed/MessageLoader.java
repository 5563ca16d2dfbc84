/*
 * Loads the bundled /sms.txt resource once, in the constructor, and splits it into the messages
 * array: readFile supplies the decoded text and parseMessages cuts it at '!' characters.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class MessageLoader {


	public String messages[]=new String[0];


	public MessageLoader() 
	{
		parseMessages(readFile());
	}

	/**
	 * Reads the whole file, then decodes it once as UTF-8. On an IOException the result is an
	 * empty string, which yields zero messages.
	 */
	private String readFile() 
	{
		String text = "";
		try 
		{
			InputStream inputStream = MessageLoader.class
					.getResourceAsStream("/sms.txt");

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1];

			// Bytes are collected before decoding, so a multi-byte UTF-8 character is never split
			// between reads.
			while (inputStream.read(buf) != -1) 
			{
				bytes.write(buf[0]);
			}
			inputStream.close();
			text = new String(bytes.toByteArray(), "UTF-8");
			
		} 
		catch (IOException ioexception) 
		{
			System.out.println("Error in file reading");
			ioexception.printStackTrace();
		}
		return text;
	}
	// Messages in the file are terminated by '!'
	private void  parseMessages(String text)
	{
		// Only the whole text is trimmed, so a message keeps any line break that follows the
		// previous '!'. Text after the last '!' is never added: "a!b!c" yields "a" and "b", and
		// "a!!b!" yields "a", "" and "b".
		text=text.trim();
		Vector vector = new Vector();
		char ch;
        StringBuffer sb= new StringBuffer();
		
		 for(int i = 0; i < text.length(); i++)
         {
             if((ch = text.charAt(i)) == '!') 
             {
            	 String message = sb.toString();
            	 sb.delete(0,sb.length());
            	 vector.addElement(message);
               
             }
             else 
             {
            	 sb.append(ch);
               
             }
         }
		
		int vectorSize = vector.size();
		messages = new String[vectorSize];
		for (int i = 0; i < vectorSize; i++)
		{
			messages[i] = vector.elementAt(i).toString();
		}
		vector.removeAllElements();
	
	}
	
}
