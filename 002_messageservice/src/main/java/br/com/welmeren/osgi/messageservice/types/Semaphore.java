package br.com.welmeren.osgi.messageservice.types;

public final class Semaphore
{
    private int value;

    public Semaphore(int initial)
    {
        value = initial;
    }

    public synchronized void up()
    {
        ++value;
        notify();
    }

    public synchronized boolean down() throws InterruptedException
    {
        while (value == 0)
            wait();
        --value;
        return true;
    }

    public synchronized boolean down(int timeout) throws InterruptedException
    {
        // decrement the value
        while (true)
        {
            // only return when the decrement was successful
            if (value != 0)
            {
                --value;
                return true;
            }

            // wait for the next up command
            wait(timeout);

            // if we're still locked...
            if (value == 0)
                throw new InterruptedException("timeout");
        }
    }

}
