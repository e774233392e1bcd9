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
        long end = System.currentTimeMillis() + timeout;
        long left = timeout;
        // decrement the value
        while (true)
        {
            // only return when the decrement was successful
            if (value != 0)
            {
                --value;
                return true;
            }

            // wait for the next up command, for what is left of the timeout
            wait(left);
            left = end - System.currentTimeMillis();

            // if we're still locked and the timeout is over...
            if (value == 0 && left <= 0)
                throw new InterruptedException("timeout");
        }
    }

}
