/*
 * Runs one Connection job on its own thread: it sets the connection's mode from the increment
 * flag, 1 or 2, then calls Connection.process.
 */
package unnamed;

final class WorkerThread extends Thread
{
    private final boolean increment;
    private final Connection connection;
    
    WorkerThread(Connection connection, boolean increment)
    {
        
        this.connection = connection;
        this.increment = increment;
    }

    public final void run()
    {
        try
        {
            if(!increment)
            {
            	Connection.setMode(connection, 1);
                
            } else
            {
            	Connection.setMode(connection, 2);
            }
            Connection.process(connection, increment);
            
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // Any exception is reported to the connection, then the Logger is flushed and cleared.
            Connection.onError(connection);
            Logger.flush();
    		Logger.clear();
        }
    }
}
